package cn.miverix.student;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Permission string; must match the one declared in the app manifest.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.miverix.student.permission.JPUSH_MESSAGE";
  }
}
