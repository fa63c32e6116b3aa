package com.dralalio.food;

public final class R {
  private R() {}

  public static final class color {
    public static int android_transparent = 2131034139;

    private color() {}
  }

  public static final class mipmap {
    public static int app_icon = 2131492864;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131558428;

    public static int app_update_failed = 2131558429;

    public static int permission_denied = 2131558503;

    private string() {}
  }

  public static final class style {
    public static int Theme_SubScreenHome = 2131624208;

    private style() {}
  }

  public static final class xml {
    public static int network_permission_config = 2131755008;

    private xml() {}
  }
}
