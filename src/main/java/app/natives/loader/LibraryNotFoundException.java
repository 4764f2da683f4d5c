/*
 * Unchecked exception whose message names the missing library, the ABIs searched and the ABIs
 * actually present, each array printed with Arrays.toString.
 */
package app.natives.loader;

import app.util.StringHelper;

import java.util.Arrays;

public class LibraryNotFoundException extends RuntimeException {
    public LibraryNotFoundException(String libName, String[] suitableAbis, String[] presentAbis) {
        super(StringHelper.appendTwo(StringHelper.newBuilderFromThree("Could not find '", libName, "'. Looked for: ").append(Arrays.toString(suitableAbis)).append(", but only found: "), Arrays.toString(presentAbis), "."));
    }
}
