/*
 * Holds a list of price entries that can be read or replaced whole; the list stays null until
 * setPrices is called.
 */
package com.belvedex.beeputil.uber.representations;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class UberPriceEstimatesRepresentation implements Serializable {

    private List<UberPriceRepresentation> prices;

    public List<UberPriceRepresentation> getPrices() {
        return prices;
    }

    public void setPrices(List<UberPriceRepresentation> prices) {
        this.prices = prices;
    }
}
