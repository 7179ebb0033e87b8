/*
 * Declares an empty package-private class with no members.
 */
package ir.telbelio.yasemohammadi.adapters;

class Placeholder {

}
