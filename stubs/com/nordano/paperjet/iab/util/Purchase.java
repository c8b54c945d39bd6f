// Part of the billing stand-in (see IabHelper): a purchase, which it never makes.
package com.nordano.paperjet.iab.util;

public class Purchase {
	public String getSku() {
		return null;
	}
}
