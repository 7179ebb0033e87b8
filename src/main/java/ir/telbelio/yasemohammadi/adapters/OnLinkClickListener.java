/*
 * Receives the target text of ContactSpan clicks that no built-in action handles.
 */
package ir.telbelio.yasemohammadi.adapters;

public interface OnLinkClickListener {
	void onLinkClick(String url);
}
