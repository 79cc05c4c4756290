/*
 * Supplies the class to instantiate and the pool size used by GPool.createPool.
 */
package com.game;

/**
 * 提供可生成对象的类及其对象池大小
 */
public interface Spawnable<T extends Bullet> {
    Class<T> getProjectileClass();

    int getPoolSize();
}
