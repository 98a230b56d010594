package io.spatial.spatial;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.spatial.spatial";
  public static final String BUILD_TYPE = "production";
  public static final int VERSION_CODE = 91747;
  public static final String VERSION_NAME = "6.183.0.91747";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final String API_URL = "https://api.app.example";
  public static final String APPLE_ANNUAL_PRODUCT_ID = "io.spatial.annual";
  public static final String APPLE_APP_ID = "YOUR_APPLE_APP_ID";
  public static final String APPLE_MONTHLY_PRODUCT_ID = "io.spatial.monthly";
  public static final String APPLE_REDIRECT_URI = "https://auth.app.example/__/auth/handler";
  public static final String APPLE_SERVICE_ID = "YOUR_APPLE_SERVICE_ID";
  public static final String AZURE_CLIENT_ID = "YOUR_AZURE_CLIENT_ID";
  public static final String FIREBASE_CONFIG_FILE = "GoogleService-Production";
  public static final String FIREBASE_WEB_ID = "YOUR_FIREBASE_WEB_CLIENT_ID.apps.googleusercontent.com";
  public static final String GOOGLE_PACKAGE_NAME = "io.spatial.spatial";
  public static final String IOS_BUNDLE_ID = "io.spatial.spatial";
  public static final String LOGGLY_ENV = "production";
  public static final String PUBLIC_ASSETS_BASE_URL = "https://cdn.app.example/s";
  public static final String PURCHASE_100_COINS_KEY = "20230606_spatial_coins_100";
  public static final String REVENUECAT_PUBLIC_ANDROID_SDK_KEY = "YOUR_REVENUECAT_ANDROID_SDK_KEY";
  public static final String REVENUECAT_PUBLIC_IOS_SDK_KEY = "YOUR_REVENUECAT_IOS_SDK_KEY";
  public static final String SENTRY_DSN = "YOUR_SENTRY_DSN";
  public static final String SENTRY_ENV = "production";
  public static final String STREAM_API_KEY = "YOUR_STREAM_API_KEY";
  public static final String WEB_URL = "https://www.app.example";
  public static final Boolean DEBUG_MODE = false;
}
