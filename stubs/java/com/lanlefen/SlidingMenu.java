/*
 * Stand-in for the sliding-menu widget (not that widget's code). Nothing in the app uses a sliding
 * menu: the class exists only because the bundled com.lanlefen.app.SlidingActivityBase interface names
 * it as the return type of getSlidingMenu(), and nothing implements that interface.
 */
package com.lanlefen;

public class SlidingMenu {
}
