package com.zenvavo.shijianlin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.Daishou;
import com.zenvavo.shijianlin.Activity.Duanwang;
import com.zenvavo.shijianlin.Cunyou.Util.TestMain;
import com.zenvavo.shijianlin.Util.BaseUtil.TimeUtil;
import com.zenvavo.shijianlin.test.RatingBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import torvonor.iosdialog.widget.ActionSheetDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the lodging price's holiday count, dates, and the widgets the screens are built from. */
public class WidgetTest extends AppTest {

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
	public void dateStampsAreLocalMidnightsInOrder() {
		assertEquals(new GregorianCalendar(2024, 2, 1).getTimeInMillis(), TimeUtil.dateToStamp("2024-03-01"));
		assertTrue(TimeUtil.dateToStamp("2024-02-28") < TimeUtil.dateToStamp("2024-03-01"));
	}

	@Test
	public void actionSheetItemCallsBackWithItsPlace() {
		Activity a = d.start(Duanwang.class);
		List<Integer> picked = new ArrayList<>();
		new ActionSheetDialog(a).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, picked::add)
				.addSheetItem("修改", ActionSheetDialog.SheetItemColor.Blue, picked::add)
				.addSheetItem("确认", ActionSheetDialog.SheetItemColor.Red, picked::add).show();
		d.settle();
		d.tap("修改");
		assertEquals(Collections.singletonList(2), picked);
		assertNull(d.find("删除"));
	}

	@Test
	public void tabStripFollowsItsPagerBothWays() {
		Activity a = d.start(Daishou.class);
		ViewPager pager = a.findViewById(R.id.pager);
		TextView first = (TextView) d.find("委托买入"), second = (TextView) d.find("委托卖出");
		int on = a.getResources().getColor(R.color.text_lv), off = a.getResources().getColor(R.color.text_hui);
		assertEquals(on + " " + off, first.getCurrentTextColor() + " " + second.getCurrentTextColor());

		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		d.settle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(off + " " + on, first.getCurrentTextColor() + " " + second.getCurrentTextColor());

		d.tap("委托买入");
		assertEquals(0, pager.getCurrentItem());
		assertEquals(on + " " + off, first.getCurrentTextColor() + " " + second.getCurrentTextColor());
	}

	/** '*' a lit star, '/' a half star, '.' a grey one. */
	private static String stars(RatingBar rb) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rb.getChildCount(); i++) {
			Drawable dr = ((ImageView) rb.getChildAt(i)).getDrawable();
			sb.append(dr instanceof LayerDrawable ? '/' : shadowOf(dr).getCreatedFromResId() == R.drawable.xxxx ? '*' : '.');
		}
		return sb.toString();
	}

	@Test
	public void ratingBarShowsHalfStarsAndReportsTaps() {
		RatingBar rb = new RatingBar(d.start(Duanwang.class));
		rb.setStar(3.5f);
		assertEquals("***/.", stars(rb));
		List<Float> rated = new ArrayList<>();
		rb.setOnRatingChangeListener(rated::add);
		rb.getChildAt(1).performClick();
		assertEquals("**...", stars(rb));
		rb.getChildAt(1).performClick();
		assertEquals("*/...", stars(rb));
		rb.setClickable(false);
		rb.getChildAt(4).performClick();
		assertEquals("*/...", stars(rb));
		assertEquals("[2.0, 1.5]", rated.toString());
	}
}
