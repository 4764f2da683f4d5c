package app.natives.loader;

/**
 * The logger NativeLibraryFinder takes; nothing calls a member through it.
 */
public interface LibraryLogger {
}
