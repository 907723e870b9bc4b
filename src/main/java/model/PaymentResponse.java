package model;

/** The payment API's answer, read field by field. */
public final class PaymentResponse extends payload.PayloadModel {
}
