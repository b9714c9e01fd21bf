/*
 * Runs the whole check in the constructor: it reads a JSON array of files from the
 * immortalanvils.update-url system property, or the default endpoint, with the id appended. It
 * reduces the last file's name to a version and compares that with the plugin's own. getResult and
 * getLatestName then report the outcome, and any exception leaves FAIL and is printed.
 */
package com.belranix.immortalanvils;

import com.belranix.utils.Logger;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/** Compares the plugin's version with the last file on the update API (see README.md). */
public class Updater {

	public enum UpdateType {
		NO_DOWNLOAD
	}

	public enum UpdateResult {
		UPDATE_AVAILABLE, NO_UPDATE, FAIL
	}

	private UpdateResult result = UpdateResult.FAIL;
	private String latestName;

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String query = System.getProperty("immortalanvils.update-url",
				"https://servermods.forgesvc.net/servermods/files?projectIds=") + id;
		try {
			URLConnection connection = new URL(query).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				JSONArray files = (JSONArray) JSONValue.parse(reader);
				// An empty array gives index -1 and throws, so the result stays FAIL.
				latestName = (String) ((JSONObject) files.get(files.size() - 1)).get("name");
			}
			// Keeps the last space-separated word without one leading v or V, so "ImmortalAnvils
			// v1.10" gives "1.10".
			String latest = latestName.substring(latestName.lastIndexOf(' ') + 1).replaceFirst("^[vV]", "");
			result = isNewer(latest, plugin.getDescription().getVersion()) ? UpdateResult.UPDATE_AVAILABLE
					: UpdateResult.NO_UPDATE;
		} catch (Exception e) {
			Logger.print("§cThe update check failed: " + e);
		}
	}

	private static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\."), b = current.split("\\.");
		// Parts compare as numbers and a missing one counts as 0, so "1.10" beats "1.2" and "1.2"
		// equals "1.2.0"; a non-numeric part throws, which ends in FAIL.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}
}
