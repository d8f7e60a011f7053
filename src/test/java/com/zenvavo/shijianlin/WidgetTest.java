package com.zenvavo.shijianlin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.Daishou;
import com.zenvavo.shijianlin.Cunyou.Util.TestMain;

import org.junit.Test;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** The lodging price's holiday count and the tab strip the trade screens are built from. */
public class WidgetTest extends AppTest {

	/**
	 * Epoch seconds at local midnight; m is 1-based, hence m - 1 for GregorianCalendar's 0-based
	 * month.
	 */
	private static long seconds(int y, int m, int day) {
		return new GregorianCalendar(y, m - 1, day).getTimeInMillis() / 1000;
	}

	/** Yudingxinxi bills Mon–Thu nights in 环保果 and moves the holidays among them to cash. */
	@Test
	public void holidayNightsCountOnlyFromMondayToThursday() {
		// Fri 29 Dec .. Tue 2 Jan (end night excluded): a weekend, then 1 Jan on a Monday.
		assertEquals(1, TestMain.getWorkDayNum(seconds(2023, 12, 29), seconds(2024, 1, 3)));
		// 1 Jan 2022 is a Saturday: no weekday holiday.
		assertEquals(0, TestMain.getWorkDayNum(seconds(2021, 12, 30), seconds(2022, 1, 4)));
		// National Day 2024 (Tue 1 .. Mon 7 Oct): Tue, Wed, Thu and Mon count, the Fri–Sun days not.
		assertEquals(4, TestMain.getWorkDayNum(seconds(2024, 9, 30), seconds(2024, 10, 9)));
	}

	@Test
	public void tabStripFollowsItsPagerBothWays() {
		Activity a = d.start(Daishou.class);
		ViewPager pager = a.findViewById(R.id.pager);
		TextView first = (TextView) d.find("委托买入"), second = (TextView) d.find("委托卖出");
		int on = a.getResources().getColor(R.color.text_lv), off = a.getResources().getColor(R.color.text_hui);
		// Both tab colours go into one string, so a failure shows the pair; "on" marks the
		// selected tab.
		assertEquals(on + " " + off, first.getCurrentTextColor() + " " + second.getCurrentTextColor());

		pager.beginFakeDrag();
		// A leftward drag of 70% of the width passes half-way, so the pager settles on page 1
		// instead of snapping back.
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		d.settle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(off + " " + on, first.getCurrentTextColor() + " " + second.getCurrentTextColor());

		d.tap("委托买入");
		assertEquals(0, pager.getCurrentItem());
		assertEquals(on + " " + off, first.getCurrentTextColor() + " " + second.getCurrentTextColor());
	}
}
