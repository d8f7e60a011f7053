/*
 * Lazily created singleton that keeps open activities in the order they were added. Finishing an
 * activity removes every entry for it before finish is called.
 */
package com.zenvavo.shijianlin.Appdata;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity 栈：BaseActivity 在 onCreate/onDestroy 时加入/移除，其他页面也可自己登记。
 * 只在 UI 线程使用。
 */
public class AppManager {

	private static AppManager instance;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		// List.remove drops only the first matching entry.
		activityStack.remove(activity);
	}

	/** 结束该 Activity 并移出栈（同一个 Activity 可能被几个 Fragment 重复登记，全部移除） */
	public void finishActivity(Activity activity) {
		activityStack.removeAll(Collections.singleton(activity));
		activity.finish();
	}

	/** 结束除 cls 类之外的所有 Activity，例如退出登录时只留下登录页 */
	public void finishOthersActivity(Class<?> cls) {
		// Loops over a copy because finishActivity removes entries from the live list during the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// The match is by exact class, so subclasses of cls are finished too.
			if (!activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
}
