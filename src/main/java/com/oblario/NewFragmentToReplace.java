package com.oblario;

/**
 * An empty package-private class with no fields or methods.
 */
class NewFragmentToReplace {
}
