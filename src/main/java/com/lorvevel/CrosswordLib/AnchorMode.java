/*
 * Lists the two anchor modes, ABSOLUTE and RELATIVE, as an enum.
 */
package com.lorvevel.CrosswordLib;

enum AnchorMode
{
	ABSOLUTE, RELATIVE;
}
