package v0;

/** Stand-in for the build's outlined string concatenation: the parts joined, null as "null". */
public final class StringConcat {
  public static String concat(Object... parts) {
    StringBuilder builder = new StringBuilder();
    for (Object part : parts) {
      builder.append(part);
    }
    return builder.toString();
  }
}
