// Stand-in for Google Play Billing's QueryProductDetailsParams (billing is not served).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private List<Product> productList;

    public List<Product> getProductList() { return productList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<Product> productList;

        public Builder setProductList(List<Product> productList) { this.productList = productList; return this; }

        public QueryProductDetailsParams build() {
            // Only a null or empty list is refused here; the library also refuses a list that
            // mixes product types.
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            QueryProductDetailsParams params = new QueryProductDetailsParams();
            params.productList = new ArrayList<>(productList);
            return params;
        }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public String getProductId() { return productId; }

        public String getProductType() { return productType; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final Product product = new Product();

            public Builder setProductId(String productId) { product.productId = productId; return this; }

            public Builder setProductType(String productType) { product.productType = productType; return this; }

            public Product build() {
                if (product.productId == null) throw new IllegalArgumentException("Product id must be provided.");
                if (product.productType == null) throw new IllegalArgumentException("Product type must be provided.");
                return product;
            }
        }
    }
}
