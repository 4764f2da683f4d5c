package app.natives.loader;

/**
 * What NativeLibraryFinder is; nothing calls a member through it.
 */
public interface LibraryFinder {
}
