/*
 * Common base for entities: a LitePal DataSupport model that is also Serializable.
 */
package com.lordator.actor.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 数据表
 *
 */
public abstract class Data extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
}
