/*
 * Holds one subject tab's type id and name as public strings, null until assigned.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * 专题标题栏
 */

public class SubjectLable {
    public String subjectTypeId;
    public String subjectTypeName;
}
