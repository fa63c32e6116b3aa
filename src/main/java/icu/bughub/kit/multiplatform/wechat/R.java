package icu.bughub.kit.multiplatform.wechat;

public final class R {
  private R() {}
}
