package com.allevan.utils;

public class FileUtils {
}
