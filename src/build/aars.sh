#!/usr/bin/env bash
# The Maven build's AAR step. Maven lists the AARs (target/aar-main.txt, target/aar-test.txt);
# this puts each one's classes.jar and libs/*.jar on the class path (target/classes for the main
# ones, target/test-classes for test-only ones), and compiles the app's resources together with
# every AAR's resources into target/resources.ap_ (the package Robolectric loads), generating the R
# classes that the AARs' own code reads. The app's committed R.java is kept as it is.
set -euo pipefail
target=$1 framework=$2
work=$target/aars
rm -rf "$work" "$target/generated-sources/r" "$target/aar-test-classes"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r"
main=" $(tr ':' ' ' < "$target/aar-main.txt") "
res=() packages=()
for aar in $(tr ':' ' ' < "$target/aar-test.txt"); do
  dir=$work/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*.jar' 'R.txt' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true
  dest=$target/test-classes
  [[ $main == *" $aar "* ]] && dest=$target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# aapt reads the older form of an id declaration
find "$work" -path '*/res/values*/*.xml' -exec sed -i 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#g' {} +
# and knows the framework of Android 10: drop references to attributes that came later
known=$(aapt dump resources "$framework" | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u)
for name in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$work" --include='*.xml' | sed 's/.*android://; s/"//' | sort -u | comm -23 - <(echo "$known")); do
  find "$work" -path '*/res/values*/*.xml' -exec sed -i "/<attr name=\"android:$name\"/d" {} +
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
rm -f "$target/generated-sources/r/com/dralalio/food/R.java"
