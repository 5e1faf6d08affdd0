/*
 * Replacement for the Luban image compression library (top.zibin.luban), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package top.zibin.luban;

/** Says whether the picture at a path should be compressed (false hands it back unchanged). */
public interface CompressionPredicate {
    boolean apply(String path);
}
