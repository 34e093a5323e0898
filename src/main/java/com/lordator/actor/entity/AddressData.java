/*
 * Holds one address record: a customer name, an address text and an int status, each with a plain
 * getter and setter that does no checking.
 */
package com.lordator.actor.entity;

/**
 * 地址
 */
public class AddressData extends Data {

    private String customerName;
    private String customerAddress;
    private int customerAddressStatus;//1 默认地址

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * An unset status reads as 0, the int default.
     */
    public int getCustomerAddressStatus() {
        return customerAddressStatus;
    }

    public void setCustomerAddressStatus(int customerAddressStatus) {
        this.customerAddressStatus = customerAddressStatus;
    }
}
