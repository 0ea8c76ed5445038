package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * About-us information (app/my/about/info); the app reads none of its fields.
 */
public class Company {
}
