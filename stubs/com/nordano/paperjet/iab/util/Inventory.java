// Part of the billing stand-in (see IabHelper): what is owned, which is nothing.
package com.nordano.paperjet.iab.util;

public class Inventory {
	public boolean hasPurchase(String sku) {
		return false;
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
