package co.quavivio.pos;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String SERVER_URL = "https://pos-hub.example/hub/pair";
    public static final String FLAVOR = "pos";
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "co.quavivio.pos";
    public static final String VERSION_NAME = "1.0.6";
    public static final int VERSION_CODE = 6;
}
