/*
 * Declares an empty public class with no fields or methods.
 */
package com.valdemex.mamun.worldcup2018.util;

public class ReadResourcesFile {
}
