/*
 * An empty Data subclass that adds no fields to the serializable LitePal base.
 */
package com.lordator.actor.entity;

public class ChooseFingerData extends Data {

}
