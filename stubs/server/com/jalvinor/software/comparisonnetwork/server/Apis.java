// Stands in for the app's backend service (no such service can be reached here): the handler
// groups.
package com.jalvinor.software.comparisonnetwork.server;

/** Registers every handler group with the router. */
final class Apis {
    private Apis() {
    }

    static void registerAll(Router router, BackendStandIn server) {
        Api[] apis = {
                new FileApi(server),
                new CatalogApi(server),
                new HomeApi(server),
                new CustomerApi(server),
                new PromoterApi(server),
                new ProductApi(server),
                new CartApi(server),
                new AddressApi(server),
                new FleetApi(server),
                new OrderApi(server),
                new WalletApi(server),
                new CouponApi(server),
                new EvaluationApi(server),
                new MarketApi(server),
                new InfoApi(server),
                new BiddingApi(server),
                new MessageApi(server),
                new PayeeApi(server),
                new SubAccountApi(server),
        };
        for (Api api : apis) {
            api.register(router);
        }
    }
}
