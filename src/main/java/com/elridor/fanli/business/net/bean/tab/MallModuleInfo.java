package com.elridor.fanli.business.net.bean.tab;

/**
 * Header of a mall module; nothing reads its fields.
 */
public class MallModuleInfo {
}
