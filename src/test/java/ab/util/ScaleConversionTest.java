package ab.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sale price slider: a price is placed where getPriceAbout shows it. */
public class ScaleConversionTest {

    @Test
    public void aPriceIsPlacedWhereItsPositionShowsIt() {
        for (int position = 10; position <= 80; position++) {
            String price = ScaleConversion.getPriceAbout(position);
            assertEquals(price, position, ScaleConversion.getIndexSaleLocation(price));
        }
        assertEquals(80, ScaleConversion.getIndexSaleLocation("500"));
    }
}
