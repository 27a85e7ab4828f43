/*
 * Holds the signed-in user's profile as mutable singleton state and keeps a UserInfoBean copy in
 * step through the property setters. Some setters reach further: each token write is saved through
 * MMkvUtil, currentClass pushes the whole bean to MMkvUtil, and a non-empty telNum marks AllConfig
 * as logged in. save takes values from a bean or from arguments, assigns them through those
 * setters, then stores a new bean built from the current properties. clear resets most properties
 * to their defaults through the same setters.
 */
package com.ixmeto.shentongapp.app.common

import com.ixmeto.shentongapp.app.bean.UserInfoBean
import com.ixmeto.shentongapp.app.utils.MMkvUtil
import com.ixmeto.shentongapp.app.utils.StringUtils

object NewUserConfig {
    const val exitApp: String = "exitApp"
    const val toPhoto: String = "BindTel"
    /**
     * Setters below copy each new value here, so this bean holds whatever was last set through
     * them.
     */
    var userInfoBean = UserInfoBean()

    /**
     * Every write is also saved through MMkvUtil, including the empty value that clear assigns.
     */
    var token:String = ""
        set(value) {
            userInfoBean.token=value
            MMkvUtil.saveToken(value)
            field = value
        }

    var name:String = ""
        set(value) {
            userInfoBean.name=value
            field = value
        }

    /**
     * These are plain fields: unlike most properties here, they are never copied into the bean.
     */
    var year:String = ""
    var month:String = ""
    var day:String = ""

    var sex: Int = 0
        set(value) {
            userInfoBean.sex=value
            field = value
        }

    var birth: Long = 0
        set(value) {
            userInfoBean.birth = value
            field = value
        }

    var headImgUrl:String = ""
        set(value) {
            userInfoBean.headImgUrl = value
            field = value
        }

    /**
     * Also plain fields with no bean mirror; only openId and unionId are touched by clear.
     */
    var thirdType:String = ""
    var openId:String = ""
    var unionId:String = ""

    var userId:String = ""
        set(value) {
            userInfoBean.userId=value
            field = value
        }

    /**
     * The whole bean is written through MMkvUtil.updateDataList before the field itself changes.
     */
    var currentClass:String = "0"
        set(value) {
            userInfoBean.currentClass = value
            MMkvUtil.updateDataList(userInfoBean)
            field = value
        }

    var telNum:String = ""
        set(value) {
            // Assigned first because the check below reads the field. An empty number leaves the
            // login flag unchanged.
            field = value
            userInfoBean.telNum = value
            if (!StringUtils.isEmpty(this.telNum)){
                AllConfig.isLogin = true
            }
        }

    var payClass:String = ""
        set(value) {
            userInfoBean.payClass = value
            field = value
        }

    var payed:String = "0"
        set(value) {
            userInfoBean.payed = value
            field = value
        }

    /**
     * Year, month, day, thirdType and payClass are not reset here.
     */
    fun clear(){
        NewUserConfig.sex = 0
        NewUserConfig.token = ""
        NewUserConfig.name = ""
        NewUserConfig.birth = 0


        if (payed!=null){
            NewUserConfig.payed = "0"
        }

        if (headImgUrl!=null){
            headImgUrl = ""
        }

        if (telNum!=null){
            telNum = ""
        }

        if (!StringUtils.isEmpty(userId)){
            userId = ""
        }

        if (currentClass!=null){
            // This setter writes the bean, so it runs once the bean's other fields are reset.
            currentClass = "0"
        }

        if (!StringUtils.isEmpty(openId)){
            openId = ""
        }

        if (!StringUtils.isEmpty(unionId)){
            unionId = ""
        }
    }

    /**
     * The bean's token must be non-null, since the non-null assertion throws otherwise.
     */
    fun save(userInfo: UserInfoBean){
        save(userInfo.token!!,userInfo.name,userInfo.birth,userInfo.sex,userInfo.payed,userInfo.headImgUrl,userInfo.telNum,userInfo.userId)
    }
    /**
     * A null argument keeps that property's current value, while token, birth and sex are always
     * assigned.
     */
    fun save(token:String,name:String?,birth:Long,sex:Int,payed:String?,headImgUrl:String?,telNum:String?,userId:String?){

        NewUserConfig.token = token

        if (name!=null){
            NewUserConfig.name = name
        }
        NewUserConfig.birth = birth
        NewUserConfig.sex = sex

        if (payed!= null) {
            NewUserConfig.payed = payed
        }

        if (headImgUrl!=null){
            NewUserConfig.headImgUrl = headImgUrl
        }

        if (telNum!=null){
            NewUserConfig.telNum = telNum
        }

        if (userId!=null){
            NewUserConfig.userId = userId
        }

        // currentClass and payClass come from their present values here, not from the arguments.
        MMkvUtil.setUserInfoBean(UserInfoBean(NewUserConfig.name,NewUserConfig.birth,NewUserConfig.sex,NewUserConfig.payed,NewUserConfig.headImgUrl,NewUserConfig.telNum,NewUserConfig.currentClass,NewUserConfig.token,NewUserConfig.payClass,NewUserConfig.userId))
    }
}
