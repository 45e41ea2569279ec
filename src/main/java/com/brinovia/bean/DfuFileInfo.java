package com.brinovia.bean;

/** What the header of a firmware file says: the versions it applies to, its bootloader and model. */
public class DfuFileInfo {
    public int versonStart;
    public int verson_soft_end;
    public int bootloader;
    public int type_model;
}
