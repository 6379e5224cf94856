package com.quavafen.carlife.bean;

/** A service (bottom-tab) item: what it shows and what a tap does. */
public interface ServiceItem {
    String getValue();

    int getAction();

    String getName();

    long getId();
}
