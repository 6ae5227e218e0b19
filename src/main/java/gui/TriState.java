/*
 * Three selection states passed to the tabs' select and selectAll calls.
 */
package gui;

public enum TriState{
	ONE, TWO, THREE;
}
