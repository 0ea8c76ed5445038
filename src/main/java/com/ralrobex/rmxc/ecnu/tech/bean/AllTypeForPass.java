package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * 全部所有标签用于传递
 */
public class AllTypeForPass {

/*当前选中的分类*/
    String  target;
}
