package com.velverix.org.adapter;

/**
 * One product row of ProductDataAdapter: its name, model and quantity as text.
 */
public class ProductDataInnerModel {
    private String name;
    private String model;
    private String quantity;

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getQuantity() {
        return quantity;
    }
}
