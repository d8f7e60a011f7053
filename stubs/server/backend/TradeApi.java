// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// tree trading of TestHost: buy and sell orders matched against the open orders of the other
// side, cancelling, the order book, pending lists, inventory, the user's open orders and trade records, recent deals.
// A buy freezes price·qty·(100+percent)/100 of rmb, a sell freezes its trees; a fill is made at the resting order's
// price, pays the seller price·qty·(100-percent)/100 and sets the market price (the one GetRecommendBuyCost
// answers). Seeded from "trade".
package backend;

import static backend.BackendServer.json;
import static backend.Store.f2;

import backend.Store.User;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeApi implements BackendServer.Api {
	static final String B = AccountApi.B;
	private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
	private static final int PAGE = 20;

	/** tradeType "0" buy / "1" sell; status "0" open, "1" partly filled, "2" filled, "3" cancelled. */
	static final class Order {
		int idx;
		User u;
		boolean buy;
		BigDecimal cost, total, done = BigDecimal.ZERO;
		String status = "0", time;

		BigDecimal left() { return total.subtract(done); }

		boolean open() { return status.equals("0") || status.equals("1"); }
	}

	/** A fill between a buy and a sell order; `type` is the side of the order that came in ("0" buy). */
	record Deal(String time, Order buy, Order sell, String type, BigDecimal cost, BigDecimal amount) {}

	private Store st;
	private final List<Order> orders = new ArrayList<>();
	private final List<Deal> deals = new ArrayList<>();

	@Override
	public void register(BackendServer s) {
		st = s.store;
		try {
			seed(st.seed.getJSONObject("trade"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		s.post(B + "smxh_api/BuyMDC/{type}", r -> !r.get("type").equals("1") ? (s.hotelPay != null ? s.hotelPay.handle(r)
				: json("result", "-1")) : order(r, true, r.get("buyCost"), r.get("buyAmount")));
		s.post(B + "smxh_api/SellMDC/1", r -> order(r, false, r.get("sellCost"), r.get("sellAmount")));
		s.post(B + "smxh_api/CancelTrade/{tradeIdx}/1", this::cancel);
		s.post(B + "smxh_api/GetTradeRecentLog/{page}/2", this::openOrders);
		s.post(B + "smxh_api/GetTradeSuccessLog/{page}/2", this::records);
		s.post(B + "ydh_api/GetSuccessList/1", r -> recent());
		s.post(B + "v1/ydh_api/GetSuccessList5/1", r -> book());
		s.post(B + "ydh_api/GetBuyList/1", r -> pending(true));
		s.post(B + "ydh_api/GetSellList/1", r -> pending(false));
		s.get(B + "v1/ydh_api/getInventory/{price}", this::inventory);
	}

	/** Open orders lock their rmb or trees; past deals become filled orders of both sides. */
	private void seed(JSONObject t) throws JSONException {
		JSONArray os = t.getJSONArray("orders"), ds = t.getJSONArray("deals");
		for (int i = 0; i < os.length(); i++) {
			JSONObject j = os.getJSONObject(i);
			Order o = add(st.users.get(j.getString("memberIdx")), j.getString("tradeType").equals("0"),
					new BigDecimal(j.getString("cost")), new BigDecimal(j.getString("amount")), j.getString("time"));
			if (o.buy) o.u.lockRmb = o.u.lockRmb.add(o.total.multiply(o.cost).multiply(fee(true)));
			else o.u.lockMxg = o.u.lockMxg.add(o.total);
		}
		for (int i = 0; i < ds.length(); i++) {
			JSONObject j = ds.getJSONObject(i);
			BigDecimal cost = new BigDecimal(j.getString("cost")), amount = new BigDecimal(j.getString("amount"));
			String time = j.getString("time");
			Order b = add(st.users.get(j.getString("buyer")), true, cost, amount, time);
			Order s = add(st.users.get(j.getString("seller")), false, cost, amount, time);
			b.done = s.done = amount;
			b.status = s.status = "2";
			deals.add(new Deal(time, b, s, j.getString("type"), cost, amount));
		}
	}

	private Order add(User u, boolean buy, BigDecimal cost, BigDecimal total, String time) {
		Order o = new Order();
		o.idx = orders.size() + 1;
		o.u = u;
		o.buy = buy;
		o.cost = cost;
		o.total = total;
		o.time = time;
		orders.add(o);
		return o;
	}

	/** The buyer's (100+percent)/100 or the seller's (100-percent)/100. */
	private BigDecimal fee(boolean buy) throws JSONException {
		BigDecimal p = new BigDecimal(st.market.getString("percent"));
		return HUNDRED.add(buy ? p : p.negate()).divide(HUNDRED);
	}

	private BigDecimal limit(String k) throws JSONException { return new BigDecimal(st.market.getString(k)); }

	private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

	/** BuyMDC type 1 / SellMDC: 0 placed, -1 unknown user, -2 wrong trade password, -3 too little rmb or trees, -4 limits. */
	private Object order(Request r, boolean buy, String costText, String amountText) throws JSONException {
		User u = st.user(r);
		if (u == null) return json("result", "-1");
		if (u.orderPwd.isEmpty() || !u.orderPwd.equals(r.get("orderPass"))) return json("result", "-2");
		BigDecimal cost = new BigDecimal(costText.trim()), qty = new BigDecimal(amountText.trim());
		if (cost.compareTo(limit("lowPrice")) < 0 || cost.compareTo(limit("highPrice")) > 0
				|| qty.compareTo(limit("lowAmount")) < 0 || qty.compareTo(limit("highAmount")) > 0
				|| qty.stripTrailingZeros().scale() > 0 || buy && cost.multiply(qty).compareTo(limit("highTotal")) > 0)
			return json("result", "-4");
		BigDecimal frozen = buy ? qty.multiply(cost).multiply(fee(true)) : qty;
		if ((buy ? u.rmb : u.mxg).compareTo(frozen) < 0) return json("result", "-3");
		if (buy) {
			u.rmb = u.rmb.subtract(frozen);
			u.lockRmb = u.lockRmb.add(frozen);
		} else {
			u.mxg = u.mxg.subtract(frozen);
			u.lockMxg = u.lockMxg.add(frozen);
		}
		Order o = add(u, buy, cost, qty, now());
		while (o.left().signum() > 0) {
			Order best = null;
			for (Order m : orders)
				if (m.buy != buy && m.open() && (buy ? m.cost.compareTo(cost) <= 0 : m.cost.compareTo(cost) >= 0)
						&& (best == null || (buy ? m.cost.compareTo(best.cost) < 0 : m.cost.compareTo(best.cost) > 0)))
					best = m;
			if (best == null) break;
			fill(buy ? o : best, buy ? best : o, best.cost, o.left().min(best.left()), buy ? "0" : "1");
		}
		return json("result", "0");
	}

	/** The buyer pays price·q plus fee out of what its order froze (the rest is returned); the seller is paid. */
	private void fill(Order b, Order s, BigDecimal price, BigDecimal q, String type) throws JSONException {
		BigDecimal frozen = q.multiply(b.cost).multiply(fee(true)), paid = q.multiply(price).multiply(fee(true));
		b.u.lockRmb = b.u.lockRmb.subtract(frozen);
		b.u.rmb = b.u.rmb.add(frozen.subtract(paid));
		b.u.mxg = b.u.mxg.add(q);
		s.u.lockMxg = s.u.lockMxg.subtract(q);
		s.u.rmb = s.u.rmb.add(q.multiply(price).multiply(fee(false)));
		for (Order o : new Order[] { b, s }) {
			o.done = o.done.add(q);
			o.status = o.left().signum() == 0 ? "2" : "1";
		}
		st.price = price;
		deals.add(new Deal(now(), b, s, type, price, q));
	}

	/** The caller's open order → cancelled, its remaining rmb or trees unfrozen. */
	private Object cancel(Request r) throws JSONException {
		User u = st.user(r);
		for (Order o : orders) {
			if (!String.valueOf(o.idx).equals(r.get("tradeIdx")) || o.u != u || !o.open()) continue;
			if (o.buy) {
				BigDecimal back = o.left().multiply(o.cost).multiply(fee(true));
				u.lockRmb = u.lockRmb.subtract(back);
				u.rmb = u.rmb.add(back);
			} else {
				u.lockMxg = u.lockMxg.subtract(o.left());
				u.mxg = u.mxg.add(o.left());
			}
			o.status = "3";
			return json("result", "0");
		}
		return json("result", "-1");
	}

	/** Rows of `page` (from 1), newest first. */
	private static <T> List<T> page(List<T> all, String page) {
		List<T> out = new ArrayList<>();
		int from = (Integer.parseInt(page) - 1) * PAGE;
		for (int i = all.size() - 1 - from; i >= 0 && out.size() < PAGE; i--) out.add(all.get(i));
		return out;
	}

	/** The caller's open orders; amount = remaining, successAmount = filled, totalAmount = ordered. */
	private Object openOrders(Request r) throws JSONException {
		User u = st.user(r);
		List<Order> mine = new ArrayList<>();
		for (Order o : orders) if (o.u == u && o.open()) mine.add(o);
		JSONArray a = new JSONArray();
		for (Order o : page(mine, r.get("page")))
			a.put(json("tradeIdx", String.valueOf(o.idx), "finishTime", o.time, "cost", f2(o.cost), "tradeType", o.buy ? "0" : "1",
					"status", o.status, "amount", f2(o.left()), "successAmount", f2(o.done), "totalAmount", f2(o.total)));
		return json("result", a);
	}

	/** The caller's fills; amount = quantity, totalAmount = money. */
	private Object records(Request r) throws JSONException {
		User u = st.user(r);
		List<Object[]> mine = new ArrayList<>();
		for (Deal d : deals) {
			if (d.buy().u == u) mine.add(new Object[] { d, d.buy() });
			if (d.sell().u == u) mine.add(new Object[] { d, d.sell() });
		}
		JSONArray a = new JSONArray();
		for (Object[] m : page(mine, r.get("page"))) {
			Deal d = (Deal) m[0];
			Order o = (Order) m[1];
			a.put(json("tradeIdx", String.valueOf(o.idx), "finishTime", d.time(), "cost", f2(d.cost()), "tradeType",
					o.buy ? "0" : "1", "amount", f2(d.amount()), "totalAmount", f2(d.amount().multiply(d.cost()))));
		}
		return json("result", a);
	}

	/** The market's latest fills, newest first. */
	private Object recent() throws JSONException {
		JSONArray a = new JSONArray();
		for (Deal d : page(deals, "1"))
			a.put(json("finishTime", d.time(), "tradeType", d.type(), "cost", f2(d.cost()), "amount", f2(d.amount())));
		return json("result", a);
	}

	/** Open orders of one side, best price first (sells lowest, buys highest), oldest first at one price. */
	private List<Order> side(boolean buy) {
		List<Order> out = new ArrayList<>();
		for (Order o : orders) if (o.buy == buy && o.open()) out.add(o);
		out.sort((x, y) -> buy ? y.cost.compareTo(x.cost) : x.cost.compareTo(y.cost));
		return out;
	}

	/** The order book: 0-4 the five best sell prices ascending, 5-9 the five best buy prices descending, zeros when fewer. */
	private Object book() throws JSONException {
		JSONArray a = new JSONArray();
		for (boolean buy : new boolean[] { false, true }) {
			List<BigDecimal[]> levels = new ArrayList<>();
			for (Order o : side(buy)) {
				BigDecimal[] last = levels.isEmpty() ? null : levels.get(levels.size() - 1);
				if (last != null && last[0].compareTo(o.cost) == 0) last[1] = last[1].add(o.left());
				else levels.add(new BigDecimal[] { o.cost, o.left() });
			}
			for (int i = 0; i < 5; i++) {
				BigDecimal[] l = i < levels.size() ? levels.get(i) : new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO };
				a.put(json("cost", f2(l[0]), "amount", f2(l[1])));
			}
		}
		return json("result", a);
	}

	/** The buy or sell list: each open order with its remaining quantity, best price first. */
	private Object pending(boolean buy) throws JSONException {
		JSONArray a = new JSONArray();
		for (Order o : side(buy)) a.put(json("cost", f2(o.cost), "amount", f2(o.left())));
		return json("result", a);
	}

	/** Open sell quantity at or below the price. */
	private Object inventory(Request r) throws JSONException {
		BigDecimal price = new BigDecimal(r.get("price")), sum = BigDecimal.ZERO;
		for (Order o : side(false)) if (o.cost.compareTo(price) <= 0) sum = sum.add(o.left());
		return json("Inventory", sum.stripTrailingZeros().toPlainString());
	}
}
