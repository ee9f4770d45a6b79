package com.belsalix.adverhong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsalix.vidyo.PACMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

// PACMethods: the proxy auto-config functions (nothing in the app calls them)
public class PACMethodsTest {

	private final PACMethods pac = new PACMethods("10.0.0.5");

	@Test
	public void dateAndTimeRangesHoldOnlyInsideTheirRange() {
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_MONTH), year = now.get(Calendar.YEAR);
		// Month as an upper-case English abbreviation, e.g. MAR.
		String month = new SimpleDateFormat("MMM", Locale.ENGLISH).format(now.getTime()).toUpperCase();
		assertTrue(pac.dateRange(day));
		assertTrue(pac.dateRange(year - 1, year + 1));
		assertTrue(pac.dateRange(day, month, year));
		// A range covering all of 2000 lies in the past.
		assertFalse(pac.dateRange(1, "JAN", 2000, 31, "DEC", 2000));
		// A range from 00:00:00 to 00:00:00 is expected not to hold.
		assertFalse(pac.timeRange(0, 0, 0, 0, 0, 0));
		// The hour after the current one; % 24 wraps 23 to 0.
		assertFalse(pac.timeRange((now.get(Calendar.HOUR_OF_DAY) + 1) % 24));
		String[] days = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes days. For example, Wednesday gives
		// 3, so the range runs THU (4) to MON (8 % 7 = 1), wrapping through the weekend and
		// leaving out today.
		int today = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.DAY_OF_WEEK) - 1;
		assertFalse(pac.weekdayRange(days[(today + 1) % 7], days[(today + 5) % 7], "GMT"));
	}

	@Test
	public void hostNamesAndPatternsMatchOnlyWhatTheyName() {
		assertTrue(pac.isPlainHostName("intranet"));
		assertFalse(pac.isPlainHostName("www.example.com"));
		// The * matches the www prefix; the domain after it must match exactly.
		assertTrue(pac.shExpMatch("www.example.com", "*.example.com"));
		assertFalse(pac.shExpMatch("www.example.com", "*.example.org"));
	}
}
