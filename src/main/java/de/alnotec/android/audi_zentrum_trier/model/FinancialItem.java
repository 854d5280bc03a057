/*
 * Holds one financing or leasing offer in two groups of fields: plain strings returned as stored,
 * and numeric or date values whose getters turn them into display text using
 * Settings.NUMBER_LOCALE, with a currency symbol, a percent sign, a "Monate" suffix or a
 * day-month-year form. Setters for the numeric group take Double, Integer or Date, while most
 * matching getters return String, so such a value cannot be read back in the type it was set. The
 * class is Parcelable: writeToParcel records which fields are non-null and then writes those
 * values, and the parcel constructor reads them back through readFromParcel in the same order.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.alnotec.android.audi_zentrum_trier.settings.Settings;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Instances are mutable holders: nothing is computed on set, and each formatting getter builds its
 * text anew on every call.
 */
public class FinancialItem implements Parcelable {

    /**
     * Fields from here to isLeasingOffer are stored and returned unchanged; the string ones carry
     * amounts and rates as text, and nothing in this class parses them.
     */
    private String financialProductCode;
    private String nameOfBank;
    private String financialProductName;
    private String instalment;
    private String effectiveInterestRate;
    private String advancePayment;
    private String numberOfMonths;
    private String finalPayment;
    private String financedAmount;
    private String nominalInterestRate;
    private String serviceChargeAmount;
    private String totalCredit;
    private String milesPerYear;
    private String specialPayment;
    private String storeId;
    /**
     * Not included in writeToParcel, so a copy made through a Parcel has creationDate null.
     */
    private Date creationDate;
    private Boolean isLeasingOffer;
    /**
     * Fields from here down are object types, so null marks an unset value, which writeToParcel
     * relies on to skip them; apart from the two product strings and mileage, their getters return
     * formatted text.
     */
    private String productCode_calc;
    private String productName_calc;
    private Double deposit_clac;
    private Double effectiveInterestRate_calc;
    private Integer mileage;
    private Double ballon_calc;
    private Integer financedAmount_clac;
    private Double nominalInterestRate_calc;
    private Double serviceChargeAmount_calc;
    private Double totalCredit_calc;
    private Integer term_calc;
    private Double monthlyPayment_calc;
    private Date creationDate_clac;

    /**
     * Starts isLeasingOffer at false so writeToParcel, which unboxes it, can run on a fresh
     * instance; all other fields start null.
     */
    public FinancialItem() {
        isLeasingOffer = false;
    }

    /**
     * Fills fields from a parcel produced by writeToParcel; fields absent from its name list stay
     * null, as does creationDate.
     */
    public FinancialItem(Parcel parcelIn) {
        readFromParcel(parcelIn);
    }

    /**
     * Used by the Android framework to rebuild instances through the parcel constructor; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<Object> CREATOR = new Creator<Object>() {
        @Override
        public FinancialItem createFromParcel(Parcel in) {
            return new FinancialItem(in);
        }

        @Override
        public FinancialItem[] newArray(int size) {
            return new FinancialItem[size];
        }
    };

    public String getFinancialProductCode() {
        return financialProductCode;
    }

    public void setFinancialProductCode(String financialProductCode) {
        this.financialProductCode = financialProductCode;
    }

    public String getNameOfBank() {
        return nameOfBank;
    }

    public void setNameOfBank(String nameOfBank) {
        this.nameOfBank = nameOfBank;
    }

    public String getFinancialProductName() {
        return financialProductName;
    }

    public void setFinancialProductName(String financialProductName) {
        this.financialProductName = financialProductName;
    }

    public String getInstalment() {
        return instalment;
    }

    public void setInstalment(String instalment) {
        this.instalment = instalment;
    }

    public String getEffectiveInterestRate() {
        return effectiveInterestRate;
    }

    public void setEffectiveInterestRate(String effectiveInterestRate) {
        this.effectiveInterestRate = effectiveInterestRate;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getNumberOfMonths() {
        return numberOfMonths;
    }

    public void setNumberOfMonths(String numberOfMonths) {
        this.numberOfMonths = numberOfMonths;
    }

    public String getFinalPayment() {
        return finalPayment;
    }

    public void setFinalPayment(String finalPayment) {
        this.finalPayment = finalPayment;
    }

    public String getFinancedAmount() {
        return financedAmount;
    }

    public void setFinancedAmount(String financedAmount) {
        this.financedAmount = financedAmount;
    }

    public String getNominalInterestRate() {
        return nominalInterestRate;
    }

    public void setNominalInterestRate(String nominalInterestRate) {
        this.nominalInterestRate = nominalInterestRate;
    }

    public String getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public void setServiceChargeAmount(String serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public String getMilesPerYear() {
        return milesPerYear;
    }

    public void setMilesPerYear(String milesPerYear) {
        this.milesPerYear = milesPerYear;
    }

    public String getSpecialPayment() {
        return specialPayment;
    }

    public void setSpecialPayment(String specialPayment) {
        this.specialPayment = specialPayment;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Boolean getIsLeasingOffer() {
        return isLeasingOffer;
    }

    /**
     * Passing null here makes a later writeToParcel throw NullPointerException, because the value
     * is unboxed there.
     */
    public void setIsLeasingOffer(Boolean isLeasingOffer) {
        this.isLeasingOffer = isLeasingOffer;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Formats deposit_clac with a space and the currency symbol of Settings.NUMBER_LOCALE
     * appended, e.g. 500.0 becomes 500.00 plus the symbol, using that locale's decimal mark.
     * deposit_clac must be set first, since NumberFormat.format rejects a null argument with
     * IllegalArgumentException.
     */
    public String getDeposit_clac() {
        final Currency currency;
        final String output;
        final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        // Setting minimum and maximum both to 2 fixes the digit count: 3 becomes 3.00 and 1.999
        // rounds to 2.00.
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        currency = Currency.getInstance(Settings.NUMBER_LOCALE);
        output = nf.format(this.deposit_clac) + " " + currency.getSymbol();
        return output;
    }

    public void setDeposit_clac(Double deposit_clac) {
        this.deposit_clac = deposit_clac;
    }

    /**
     * Returns the rate with two fraction digits and a " %" suffix; a plain number format is used,
     * so the value is printed as stored rather than multiplied by 100, and 4.9 gives 4.90 %. The
     * field must be non-null, as in getDeposit_clac.
     */
    public String getEffectiveInterestRate_calc() {
        final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(this.effectiveInterestRate_calc) + " %";
    }

    public void setEffectiveInterestRate_calc(Double effectiveInterestRate_calc) {
        this.effectiveInterestRate_calc = effectiveInterestRate_calc;
    }

    /**
     * Unlike the other numeric fields, mileage is returned as the raw Integer, possibly null.
     */
    public Integer getMileage() {
        return this.mileage;
    }

    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    /**
     * Tolerates an unset value: a null ballon_calc yields an empty string instead of a formatted
     * amount.
     */
    public String getBallon_calc() {
        final Currency currency;
        String output = "";

        if (this.ballon_calc != null) {
            final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
            currency = Currency.getInstance(Settings.NUMBER_LOCALE);
            output = nf.format(this.ballon_calc) + " " + currency.getSymbol();
        }

        return output;
    }

    public void setBallon_calc(Double ballon_calc) {
        this.ballon_calc = ballon_calc;
    }

    /**
     * financedAmount_clac is an Integer but is still shown with two fraction digits, so 25000
     * becomes 25000.00 (with locale grouping) plus the currency symbol; a null value is rejected
     * by NumberFormat.format.
     */
    public String getFinancedAmount_clac() {
        final Currency currency;
        final String output;
        final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        currency = Currency.getInstance(Settings.NUMBER_LOCALE);
        output = nf.format(financedAmount_clac) + " " + currency.getSymbol();
        return output;
    }

    public void setFinancedAmount_clac(Integer financedAmount_clac) {
        this.financedAmount_clac = financedAmount_clac;
    }

    /**
     * Same pattern as getEffectiveInterestRate_calc: two fraction digits and " %", with the value
     * used as stored.
     */
    public String getNominalInterestRate_calc() {
        final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(this.nominalInterestRate_calc) + " %";
    }

    public void setNominalInterestRate_calc(Double nominalInterestRate_calc) {
        this.nominalInterestRate_calc = nominalInterestRate_calc;
    }

    /**
     * Treats an unset charge as zero, so the result is 0.00 with the currency symbol rather than
     * an exception.
     */
    public String getServiceChargeAmount_calc() {
        Double value;

        if (this.serviceChargeAmount_calc == null) {
            value = 0.00;
        } else {
            value = this.serviceChargeAmount_calc;
        }

        final Currency currency;
        final String output;
        final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        currency = Currency.getInstance(Settings.NUMBER_LOCALE);
        output = nf.format(value) + " " + currency.getSymbol();
        return output;
    }

    public void setServiceChargeAmount_calc(Double serviceChargeAmount_calc) {
        this.serviceChargeAmount_calc = serviceChargeAmount_calc;
    }

    /**
     * Only the maximum of two fraction digits is set, so the minimum stays at the format's default
     * of zero: 1500.0 prints without decimals and 1500.5 as 1500.5, unlike the fixed two digits of
     * the other amount getters.
     */
    public String getTotalCredit_calc() {
        final Currency currency;
        final String output;
        final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        nf.setMaximumFractionDigits(2);
        currency = Currency.getInstance(Settings.NUMBER_LOCALE);
        output = nf.format(totalCredit_calc) + " " + currency.getSymbol();
        return output;
    }

    public void setTotalCredit_calc(Double totalCredit_calc) {
        this.totalCredit_calc = totalCredit_calc;
    }

    /**
     * Appends the word Monate to the term count, e.g. 36 gives "36 Monate"; no locale formatting
     * is applied to the number.
     */
    public String getTerm_calc() {
        String output;
        output = term_calc + " Monate";
        return output;
    }

    public void setTerm_calc(Integer term_calc) {
        this.term_calc = term_calc;
    }

    /**
     * Same two-digit currency formatting as getDeposit_clac, applied to monthlyPayment_calc, which
     * must be non-null.
     */
    public String getMonthlyPayment_calc() {
        final Currency currency;
        final String output;
        final NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        currency = Currency.getInstance(Settings.NUMBER_LOCALE);
        output = nf.format(this.monthlyPayment_calc) + " " + currency.getSymbol();
        return output;
    }

    public void setMonthlyPayment_calc(Double monthlyPayment_calc) {
        this.monthlyPayment_calc = monthlyPayment_calc;
    }

    /**
     * Builds the day, a dot, the full month name in Settings.NUMBER_LOCALE and the year; e.g. day
     * 7 gives "7. " followed by the month name and the year, with no zero padding of the day.
     * creationDate_clac must be non-null, since both Calendar.setTime and SimpleDateFormat.format
     * dereference it.
     */
    public String getCreationDate_clac() {
        String output;
        // The calendar and the SimpleDateFormat both use the default time zone, so the day, year
        // and month name refer to the same local date.
        Calendar cal = new GregorianCalendar();
        cal.setTime(this.creationDate_clac);

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMMM", Settings.NUMBER_LOCALE);
        String monthName = simpleDateformat.format(this.creationDate_clac);
        output = cal.get(Calendar.DAY_OF_MONTH) + ". " + monthName + " " + cal.get(Calendar.YEAR);
        return output;
    }

    public void setCreationDate_clac(Date creationDate_clac) {
        this.creationDate_clac = creationDate_clac;
    }

    public String getProductCode_calc() {
        return productCode_calc;
    }

    public void setProductCode_calc(String productCode_calc) {
        this.productCode_calc = productCode_calc;
    }

    public String getProductName_calc() {
        return productName_calc;
    }

    public void setProductName_calc(String productName_calc) {
        this.productName_calc = productName_calc;
    }

    /**
     * Writes a presence list first, then the values. The list holds the name of each non-null
     * field in a fixed order, with isLeasingOffer always included; the values follow in that same
     * order, each written only if its field is non-null. readFromParcel depends on both sequences
     * matching its own, so a new field must go at the same position in all three places. Example:
     * with only nameOfBank and mileage set and isLeasingOffer false, the list is nameOfBank,
     * isLeasingOffer, mileage, followed by one string, the byte 0 and one int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Names added here must match exactly the strings tested in readFromParcel; a mismatch
        // leaves that value unread and shifts every later read.
        ArrayList<String> tmpPropertys = new ArrayList<>();

        if (this.financialProductCode != null) {
            tmpPropertys.add("financialProductCode");
        }

        if (this.nameOfBank != null) {
            tmpPropertys.add("nameOfBank");
        }

        if (this.financialProductName != null) {
            tmpPropertys.add("financialProductName");
        }

        if (this.instalment != null) {
            tmpPropertys.add("instalment");
        }

        if (this.effectiveInterestRate != null) {
            tmpPropertys.add("effectiveInterestRate");
        }

        if (this.advancePayment != null) {
            tmpPropertys.add("advancePayment");
        }

        if (this.numberOfMonths != null) {
            tmpPropertys.add("numberOfMonths");
        }

        if (this.finalPayment != null) {
            tmpPropertys.add("finalPayment");
        }

        if (this.financedAmount != null) {
            tmpPropertys.add("financedAmount");
        }

        if (this.nominalInterestRate != null) {
            tmpPropertys.add("nominalInterestRate");
        }

        if (this.serviceChargeAmount != null) {
            tmpPropertys.add("serviceChargeAmount");
        }

        if (this.totalCredit != null) {
            tmpPropertys.add("totalCredit");
        }

        if (this.milesPerYear != null) {
            tmpPropertys.add("milesPerYear");
        }

        if (this.specialPayment != null) {
            tmpPropertys.add("specialPayment");
        }

        if (this.storeId != null) {
            tmpPropertys.add("storeId");
        }

        // isLeasingOffer
        tmpPropertys.add("isLeasingOffer");

        if (this.productCode_calc != null) {
            tmpPropertys.add("productCode_calc");
        }

        if (this.productName_calc != null) {
            tmpPropertys.add("productName_calc");
        }

        if (this.deposit_clac != null) {
            tmpPropertys.add("deposit_clac");
        }

        if (this.effectiveInterestRate_calc != null) {
            tmpPropertys.add("effectiveInterestRate_calc");
        }

        if (this.mileage != null) {
            tmpPropertys.add("mileage");
        }

        if (this.ballon_calc != null) {
            tmpPropertys.add("ballon_calc");
        }

        if (this.financedAmount_clac != null) {
            tmpPropertys.add("financedAmount_clac");
        }

        if (this.nominalInterestRate_calc != null) {
            tmpPropertys.add("nominalInterestRate_calc");
        }

        if (this.serviceChargeAmount_calc != null) {
            tmpPropertys.add("serviceChargeAmount_calc");
        }

        if (this.totalCredit_calc != null) {
            tmpPropertys.add("totalCredit_calc");
        }

        if (this.term_calc != null) {
            tmpPropertys.add("term_calc");
        }

        if (this.monthlyPayment_calc != null) {
            tmpPropertys.add("monthlyPayment_calc");
        }

        if (this.creationDate_clac != null) {
            tmpPropertys.add("creationDate_clac");
        }

        // writeList tags each String with its type, so readList can restore the names without a
        // class loader.
        dest.writeList(tmpPropertys);

        if (this.financialProductCode != null) {
            dest.writeString(this.financialProductCode);
        }

        if (this.nameOfBank != null) {
            dest.writeString(this.nameOfBank);
        }

        if (this.financialProductName != null) {
            dest.writeString(this.financialProductName);
        }

        if (this.instalment != null) {
            dest.writeString(this.instalment);
        }

        if (this.effectiveInterestRate != null) {
            dest.writeString(this.effectiveInterestRate);
        }

        if (this.advancePayment != null) {
            dest.writeString(this.advancePayment);
        }

        if (this.numberOfMonths != null) {
            dest.writeString(this.numberOfMonths);
        }

        if (this.finalPayment != null) {
            dest.writeString(this.finalPayment);
        }

        if (this.financedAmount != null) {
            dest.writeString(this.financedAmount);
        }

        if (this.nominalInterestRate != null) {
            dest.writeString(this.nominalInterestRate);
        }

        if (this.serviceChargeAmount != null) {
            dest.writeString(this.serviceChargeAmount);
        }

        if (this.totalCredit != null) {
            dest.writeString(this.totalCredit);
        }

        if (this.milesPerYear != null) {
            dest.writeString(this.milesPerYear);
        }

        if (this.specialPayment != null) {
            dest.writeString(this.specialPayment);
        }

        if (this.storeId != null) {
            dest.writeString(this.storeId);
        }

        // Unboxes isLeasingOffer, so a null value throws NullPointerException here; it is stored
        // as 1 for true and 0 for false.
        byte isLeasingOfferTemp = (byte) (this.isLeasingOffer ? 1 : 0);
        dest.writeByte(isLeasingOfferTemp);

        if (this.productCode_calc != null) {
            dest.writeString(this.productCode_calc);
        }

        if (this.productName_calc != null) {
            dest.writeString(this.productName_calc);
        }

        // Double and Integer fields are unboxed and written with writeDouble and writeInt, which
        // carry no type tag, so the reader must call readDouble or readInt for exactly the same
        // fields.
        if (this.deposit_clac != null) {
            dest.writeDouble(this.deposit_clac);
        }

        if (this.effectiveInterestRate_calc != null) {
            dest.writeDouble(this.effectiveInterestRate_calc);
        }

        if (this.mileage != null) {
            dest.writeInt(this.mileage);
        }

        if (this.ballon_calc != null) {
            dest.writeDouble(this.ballon_calc);
        }

        if (this.financedAmount_clac != null) {
            dest.writeInt(this.financedAmount_clac);
        }

        if (this.nominalInterestRate_calc != null) {
            dest.writeDouble(this.nominalInterestRate_calc);
        }

        if (this.serviceChargeAmount_calc != null) {
            dest.writeDouble(this.serviceChargeAmount_calc);
        }

        if (this.totalCredit_calc != null) {
            dest.writeDouble(this.totalCredit_calc);
        }

        if (this.term_calc != null) {
            dest.writeInt(this.term_calc);
        }

        if (this.monthlyPayment_calc != null) {
            dest.writeDouble(this.monthlyPayment_calc);
        }

        if (this.creationDate_clac != null) {
            // Only the millisecond timestamp is stored; readFromParcel builds a new Date from it.
            dest.writeLong(this.creationDate_clac.getTime());
        }
    }

    /**
     * Reads the name list, then for each known name, in the writer's order, consumes one value if
     * that name is present. The contains checks decide only whether to read, not what comes next,
     * so the order of these lines, not the order of the list, must match writeToParcel.
     */
    private void readFromParcel(Parcel parcelIn) {
        ArrayList<String> tmpProperty = new ArrayList<>();

        // readList appends to the given list; a null class loader is enough because the list holds
        // only strings.
        parcelIn.readList(tmpProperty, null);

        if (tmpProperty.contains("financialProductCode")) this.financialProductCode = parcelIn.readString();
        if (tmpProperty.contains("nameOfBank")) this.nameOfBank = parcelIn.readString();
        if (tmpProperty.contains("financialProductName")) this.financialProductName = parcelIn.readString();
        if (tmpProperty.contains("instalment")) this.instalment = parcelIn.readString();
        if (tmpProperty.contains("effectiveInterestRate")) this.effectiveInterestRate = parcelIn.readString();
        if (tmpProperty.contains("advancePayment")) this.advancePayment = parcelIn.readString();
        if (tmpProperty.contains("numberOfMonths")) this.numberOfMonths = parcelIn.readString();
        if (tmpProperty.contains("finalPayment")) this.finalPayment = parcelIn.readString();
        if (tmpProperty.contains("financedAmount")) this.financedAmount = parcelIn.readString();
        if (tmpProperty.contains("nominalInterestRate")) this.nominalInterestRate = parcelIn.readString();
        if (tmpProperty.contains("serviceChargeAmount")) this.serviceChargeAmount = parcelIn.readString();
        if (tmpProperty.contains("totalCredit")) this.totalCredit = parcelIn.readString();
        if (tmpProperty.contains("milesPerYear")) this.milesPerYear = parcelIn.readString();
        if (tmpProperty.contains("specialPayment")) this.specialPayment = parcelIn.readString();
        if (tmpProperty.contains("storeId")) this.storeId = parcelIn.readString();
        // Any byte other than 1 reads as false; the writer only emits 0 or 1.
        if (tmpProperty.contains("isLeasingOffer")) this.isLeasingOffer = (parcelIn.readByte() == 1);
        if (tmpProperty.contains("productCode_calc")) this.productCode_calc = parcelIn.readString();
        if (tmpProperty.contains("productName_calc")) this.productName_calc = parcelIn.readString();
        if (tmpProperty.contains("deposit_clac")) this.deposit_clac = parcelIn.readDouble();
        if (tmpProperty.contains("effectiveInterestRate_calc")) this.effectiveInterestRate_calc = parcelIn.readDouble();
        if (tmpProperty.contains("mileage")) this.mileage = parcelIn.readInt();
        if (tmpProperty.contains("ballon_calc")) this.ballon_calc = parcelIn.readDouble();
        if (tmpProperty.contains("financedAmount_clac")) this.financedAmount_clac = parcelIn.readInt();
        if (tmpProperty.contains("nominalInterestRate_calc")) this.nominalInterestRate_calc = parcelIn.readDouble();
        if (tmpProperty.contains("serviceChargeAmount_calc")) this.serviceChargeAmount_calc = parcelIn.readDouble();
        if (tmpProperty.contains("totalCredit_calc")) this.totalCredit_calc = parcelIn.readDouble();
        if (tmpProperty.contains("term_calc")) this.term_calc = parcelIn.readInt();
        if (tmpProperty.contains("monthlyPayment_calc")) this.monthlyPayment_calc = parcelIn.readDouble();
        if (tmpProperty.contains("creationDate_clac")) this.creationDate_clac = new Date(parcelIn.readLong());
    }
}
