// Stand-in for the GREE platform: it only reads its configuration resource.
package net.gree.asdk.api;

import android.content.Context;

import java.util.Map;

public class GreePlatform {
	public static void initialize(Context context, int configurationResource, Map<String, Object> options) {
		context.getResources().getXml(configurationResource).close();
	}
}
