/*
 * Maps integer scale indexes to area, sale price, rent and new-home price labels, and maps values
 * back to indexes. Each get*About method turns an index into a String through piecewise-linear
 * segments, with 不限 past the last segment. The area and sale-price versions return "0" below index
 * 10. Each get*Location method parses a numeric string and inverts a matching mapping, clamping to
 * the end indexes. Integer.parseInt is used, so empty or non-numeric text throws
 * NumberFormatException.
 */
package ab.util;

public class ScaleConversion {

    /**
     * 通过刻度换算面积
     * @param conversion
     * @return
     */
    public static String getAreaAbout(int conversion) {
        String result = "";
        // Indexes 10 to 60 step by 2 from 50 to 150 (10→50, 60→150). Indexes 61 to 70 step by 5 up
        // to 200, and anything above 70 is unlimited.
        if(conversion < 10) {
            result = "0";
        } else if(conversion >= 10  && conversion <= 60) {
            result = (conversion * 2 + 30) + "";
        } else if(conversion > 60 && conversion <= 70) {
            result = ((conversion - 60) * 5 + 150) + "";
        }  else if(conversion > 70) {
            result = "不限";
        }
        return result;
    }

    /**
     * 面积定位刻度
     * @param area
     * @return
     */
    public static int getAreaLocation(String area) {
        // Inverts getAreaAbout. An area of 100 gives (100-30)/2 = 35, whose label is 100 again. An
        // odd area truncates down, so 101 also gives 35, and 170 gives 20/5+60 = 64. Areas below
        // 50 return 0 and areas above 200 return 70.
        int houseArea = Integer.parseInt(area);
        int index;
        if (houseArea < 50) {
            index = 0;
        } else if (houseArea >= 50 && houseArea <= 150) {
            index = (houseArea - 30) / 2;
        } else if (houseArea > 150 && houseArea <= 200) {
            index = (houseArea - 150) / 5 + 60;
        } else {
            index = 70;
        }
        return index;
    }

    /**
     * 通过刻度换算售价
     * @param conversion
     * @return
     */
    public static String getPriceAbout(int conversion) {
        String result = "";
        // Segment endpoints are 10→30, 20→50 by 2, 30→80 by 3, 50→120 by 2, 60→150 by 3, 70→200 by
        // 5, and 80→300 by 10.
        if(conversion < 10) {
            result = "0";
        } else if(conversion >= 10  && conversion <= 20) {
            result = ((conversion - 10) * 2 + 30) + "";
        } else if(conversion > 20 && conversion <= 30) {
            result = ((conversion - 20) * 3 + 50)  + "";
        } else if(conversion > 30 && conversion <= 50) {
            result = ((conversion - 30) * 2 + 80) + "";
        } else if(conversion > 50 && conversion <= 60) {
            result = ((conversion - 50) * 3 + 120)  + "";
        }  else if(conversion > 60 && conversion <= 70) {
            result = ((conversion - 60) * 5 + 150) + "";
        } else if(conversion > 70 && conversion <= 80) {
            result = ((conversion - 70) * 10 + 200)  + "";
        } else if(conversion > 80) {
            result = "不限";
        }
        return result;
    }


    /**
     * 售价刻度定位
     * @param totalPrice
     * @return
     */
    public static int getIndexSaleLocation(String totalPrice) {
        int index = 0;
        // Non-numeric or empty text throws NumberFormatException. The ranges invert
        // getPriceAbout: 30→10, 50→20, 80→30, 120→50, 150→60, 200→70, and 300 or more→80.
        int salePrice = Integer.parseInt(totalPrice);
        // A price between grid points truncates to the index below. For example, 55 gives 5/3+20 =
        // 21, whose label from getPriceAbout is 53.
        if (salePrice < 30) {
            index = 0;
        } else if (salePrice >= 30 && salePrice < 50) {
            index = (salePrice - 30) / 2 + 10;
        } else if (salePrice >= 50 && salePrice < 80) {
            index = (salePrice - 50) / 3 + 20;
        } else if (salePrice >= 80 && salePrice < 120) {
            index = (salePrice - 80) / 2 + 30;
        } else if (salePrice >= 120 && salePrice < 150) {
            index = (salePrice - 120) / 3 + 50;
        } else if (salePrice >= 150 && salePrice < 200) {
            index = (salePrice - 150) / 5 + 60;
        } else if (salePrice >= 200 && salePrice < 300) {
            index = (salePrice - 200) / 10 + 70;
        } else {
            index = 80;
        }
        return index;
    }

    /**
     * 通过刻度换算租金
     *            0~20  0~1000  间隔50
     *            21~40 1000~3000 间隔100
     *            41~50 3000~5000 间隔200
     *            51~60 5000~8000 间隔300
     * @return
     */
    public static String getRentPriceAbout(int conversion) {
        String result = "";
        // Index 0 gives "0" and index 35 gives 15*100+1000 = 2500. A negative index also falls in
        // this branch and yields a negative amount.
        if(conversion <= 20) {
            result = conversion * 50 + "";
        } else if(conversion > 20  && conversion <= 40) {
            result = ((conversion - 20) * 100 + 1000) + "";
        } else if(conversion > 40 && conversion <= 50) {
            result = ((conversion - 40) * 200 + 3000)  + "";
        } else if(conversion > 50 && conversion <= 60) {
            result = ((conversion - 50) * 300 + 5000)  + "";
        }  else if(conversion > 60) {
            result = "不限";
        }
        return result;
    }

    /**
     * 通过刻度换算新房价格
     * @param conversion
     * @return
     */
    public static String getNewHousePriceAbout(int conversion) {
        String result = "";
        // Indexes 0 to 10 step by 400 up to 4000. Indexes 11 to 70 step by 100 from 4100 to 10000,
        // and past 70 the label is 不限.
        if(conversion <= 10) {
            result = conversion * 400 + "";
        } else if(conversion > 10 && conversion <= 70) {
            result = ((conversion - 10) * 100 + 4000) + "";
        } else if(conversion > 70) {
            result = "不限";
        }

        return result;
    }


    /**
     * 租金定位刻度 0~8000  0~60
     *       0~1000  0~20  间隔50
     *       1000~3000 21~40 间隔100
     *       3000~5000 41~50 间隔200
     *       5000~8000 51~60 间隔300
     * @return
     */
    public static int getRentLocation(String price) {
        int index;
        int rentPrice = Integer.parseInt(price);
        // Inverts getRentPriceAbout, so 2500 gives 1500/100+20 = 35. The last segment excludes
        // 8000, so 7999 gives 2999/300+50 = 59, while exactly 8000 and above fall to the else
        // branch and give 60.
        if(rentPrice <= 1000) {
            index = rentPrice / 50;
        } else if(1000 < rentPrice && rentPrice <= 3000) {
            index = (rentPrice - 1000) / 100 + 20;
        } else if(3000 < rentPrice && rentPrice <= 5000){
            index = (rentPrice - 3000) / 200 + 40;
        } else if (5000 < rentPrice && rentPrice < 8000){
            index = (rentPrice - 5000) / 300 + 50;
        } else {
            index = 60;
        }

        return  index;
    }


}
