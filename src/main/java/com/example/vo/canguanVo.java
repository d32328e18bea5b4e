package com.example.vo;

public class canguanVo {
}
