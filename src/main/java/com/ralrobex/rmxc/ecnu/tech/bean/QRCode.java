package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * The app's download QR code (app/download/qrcode); the app reads none of its fields.
 */
public class QRCode {
}
