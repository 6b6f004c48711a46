// Stand-in back end (see BackendServer): the paid doctor consultation ("dr-consult") — the offer (from
// the "consult" part of seed.json), the payment, which is a stand-in that never takes money: it opens
// an order for the caller and answers that it must still be paid through WeChat, so every order stays
// unpaid; and the chat server's address, answered with type "2" (not paid): it is this stand-in's own, where no
// chat is spoken, so the chat page's connection fails as the page handles it.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Json.obj;

final class ConsultHandler {

    private final Map<String, Object> offer;
    /** uid to the number of that caller's last order; no order is ever paid here. */
    private final Map<String, String> orders = new LinkedHashMap<>();
    private int nextOrder = 1;

    @SuppressWarnings("unchecked")
    ConsultHandler(String seedJson) {
        Object consult = seedJson == null ? null : ((Map<String, Object>) Json.parse(seedJson)).get("consult");
        offer = consult instanceof Map ? (Map<String, Object>) consult : new LinkedHashMap<>();
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("activity/getActivity", c -> ok(obj("master_notice", offer.get("master_notice"), "tag", offer.get("tag"),
                "price", offer.get("price"), "original_price", offer.get("original_price"), "notice", offer.get("notice"), "is_activity", 0)));
        r.put("api/pay", c -> {
            if (c.uid() == null) return err(1001, "请先登录");
            String orderSn = "DC" + (nextOrder++);
            orders.put(c.uid(), orderSn);
            return ok(obj("type", "0", "order_sn", orderSn, "orders_expire", "", "msg", "请完成支付", "param", ""));
        });
        r.put("socket/getSocketServer", c -> {
            if (c.uid() == null) return err(1001, "请先登录");
            java.net.URI here = java.net.URI.create(c.base);
            return ok(obj("uid", c.uid(), "type", "2", "order_sn", orders.getOrDefault(c.uid(), ""), "is_activity", 0,
                    "server_ip", here.getHost(), "port", String.valueOf(here.getPort())));
        });
    }
}
