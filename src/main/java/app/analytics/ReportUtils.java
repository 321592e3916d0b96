/*
 * Static helpers for reporting: day comparison in the configured time zone, MD5 hex digests, a
 * cached device name, a random delay near hour boundaries, and random alphanumeric strings. The
 * one Random, seeded with the class-load time, is shared by randomDelay and randomAlphanumeric.
 */
package app.analytics;

import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Random;

public final class ReportUtils {
	public static String deviceModel;
	/** Build.BRAND lowercased, filled in by RequestBuilder on first use. */
	public static String brand;
	public static final Random random = new Random(System.currentTimeMillis());
	public static String cachedValue;

	/**
	 * Packs the date as a yyyymmdd integer; for example, year Y, month index 2 and day 15 give
	 * Y*10000 + 300 + 15.
	 */
	public static int dayKey(Calendar calendar, long timeInMillis) {
		calendar.setTimeInMillis(timeInMillis);
		return calendar.get(Calendar.YEAR) * 10000
			+ (calendar.get(Calendar.MONTH) + 1) * 100
			+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Both timestamps are read through one Calendar in the config time zone, so the day boundary
	 * follows that zone.
	 */
	public static boolean isSameDay(long timeA, long timeB) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(AnalyticsConfig.INSTANCE.getTimeZone());
		return dayKey(calendar, timeA) == dayKey(calendar, timeB);
	}

	/**
	 * A null or empty input, or any encoding or digest failure, yields "".
	 */
	public static String md5HexOf(String input) {
		if (!TextUtils.isEmpty(input)) {
			try {
				return md5Hex(input.getBytes(StandardCharsets.UTF_8));
			} catch (Exception exception) {
				exception.printStackTrace();
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * Writes each byte as two lowercase hex digits, high nibble first; masking after the shift
	 * drops sign extension, so byte 0xA3 gives "a3" and a 16-byte MD5 gives 32 characters.
	 */
	public static String md5Hex(byte[] data) {
		String result = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(data);
			if (hash != null && hash.length > 0) {
				StringBuilder builder = new StringBuilder();
				for (byte b : hash) {
					builder.append("0123456789abcdef".charAt((b >> 4) & 0xF));
					builder.append("0123456789abcdef".charAt(b & 0xF));
				}
				result = builder.toString();
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return "";
		}
		return result;
	}

	/**
	 * The brand is prepended only when the model does not already contain it, ignoring case. An
	 * empty model caches "", which fails the isEmpty check, so it is recomputed on the next call.
	 */
	public static String getDeviceName() {
		if (TextUtils.isEmpty(deviceModel)) {
			String model = Build.MODEL;
			if (TextUtils.isEmpty(model)) {
				model = "";
			} else {
				String brand = Build.BRAND;
				if (!model.toLowerCase().contains(brand.toLowerCase())) {
					model = brand + " " + model;
				}
			}
			deviceModel = model;
		}
		return deviceModel;
	}

	// 1 in the first minutes after midnight, 2 in the first 30 seconds of any other hour
	public static int getMidnightWindow() {
		// Returns 0 on first launch; window 1 covers 00:00:00 through 00:03:59, because minute <=
		// 3 passes all of minute 3.
		AnalyticsConfig config = AnalyticsConfig.INSTANCE;
		if (config.firstLaunch) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance(config.getTimeZone());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		if (hour == 0) {
			return minute <= 3 ? 1 : 0;
		} else if (minute == 0 && calendar.get(Calendar.SECOND) <= 30) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * Spreads requests over whole seconds: window 1 gives 0 to 179000 ms, window 2 gives 0 to
	 * 29000 ms, and any other value gives 0.
	 */
	public static int randomDelay(int window) {
		Random r = random;
		if (window == 1) {
			return r.nextInt(180) * 1000;
		} else if (window == 2) {
			return r.nextInt(30) * 1000;
		}
		return 0;
	}

	/**
	 * Each character is drawn uniformly from the 62-symbol set; a length of zero or less returns
	 * "".
	 */
	public static String randomAlphanumeric(int length) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			builder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62)));
		}
		return builder.toString();
	}
}
