package free.imp.digiment.co.uk.impossible;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
