package com.badlogic.gdx.utils;

/**
 * Stand-in for libGDX's SnapshotArray (the type of Group.getChildren): here a plain Array;
 * the stand-in's Group copies its children itself where they may change during a walk.
 */
public class SnapshotArray<T> extends Array<T> {
}
