/*
 * Wraps each CpApi endpoint in a suspend function that returns the response's data or throws. All
 * twelve suspend functions share one api instance and follow the same path: call the endpoint,
 * turn an IOException into a ServerException with a fixed message and code -1, rethrow any other
 * exception unchanged, then unwrap the response by its isSuccess flag. Callers therefore get
 * either the payload, which may be null, or an exception. No call depends on another having run
 * first.
 */
package com.pelmebex.moshen.relation.cp.model

import com.pelmebex.core.base.BaseModel
import com.pelmebex.core.relation.cp.CpInviteDetailEntity
import com.pelmebex.core.relation.cp.CpInvitePageEntity
import com.pelmebex.core.relation.cp.CpMpApplyListEntity
import com.pelmebex.core.relation.cp.CpRelation
import com.pelmebex.core.relation.cp.CpTaskEntity
import com.pelmebex.core.relation.cp.UserCpLevelMpRootEntity
import com.pelmebex.core.relation.cp.UserCpListEntity
import com.pelmebex.core.utils.net.ServerException
import com.pelmebex.xchat_android_library.net.api.ApiFactory
import java.io.IOException

object CpModel : BaseModel() {


    /**
     * Created once, when the object is first initialized, and reused by every call below.
     */
    private val api: CpApi = ApiFactory.create(CpApi::class.java)

    @JvmStatic
    fun getApi(): CpApi {
        return api
    }

    /**
     * The id is forwarded unchecked. A failed request never yields null here; null only comes back
     * when a successful response carries no data.
     */
    suspend fun cpInviteDetail(id: Int): CpInviteDetailEntity? {
        return try {
            getApi().getCpRecordDetail(id)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only the IOException branch is remapped. For example, a dropped connection surfaces
            // as ServerException with code -1, while any other exception keeps its own type.
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                // This return leaves cpInviteDetail itself rather than just the let block.
                return it.data
            } else {
                // The server's own message and code are kept, so callers can show them as
                // received.
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * The result is typed Any?, so callers can only tell success from failure by whether an
     * exception is thrown.
     */
    suspend fun cpMpApply(type: Int, message: String): Any? {
        return try {
            getApi().applyCpMp(type, message)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * A successful response with null data returns null rather than an empty list, so callers must
     * handle both null and an empty page.
     */
    suspend fun cpMpApplyList(page: Int, pageSize: Int): List<CpMpApplyListEntity>? {
        return try {
            getApi().getCpMpApplyList(page, pageSize)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * cpId is passed through as is; this function applies no range check.
     */
    suspend fun cpTaskProcess(cpId: Long): CpTaskEntity? {
        return try {
            getApi().getCpTaskProcess(cpId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * Errors follow the same path as the other functions.
     */
    suspend fun getCpInvitePageData(cpId: Long): CpInvitePageEntity? {
        return try {
            getApi().getCpInvitePage(cpId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * uid, message and type are forwarded to the endpoint in the same order they are received.
     */
    suspend fun makeCpInvite(uid: Long, message: String, type: Int): Any? {
        return try {
            getApi().makeCpInvite(uid, message, type)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * status is forwarded as given; this function does not check its allowed values.
     */
    suspend fun replyCpInvite(id: Int, status: Int): Any? {
        return try {
            getApi().replyCpInvite(id, status)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * Takes no arguments, so nothing identifying a relation is sent from here.
     */
    suspend fun revertUnboundCp(): Any? {
        return try {
            getApi().revertUnboundCp()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * Like revertUnboundCp, it takes no arguments, and any outcome other than success arrives as a
     * thrown exception.
     */
    suspend fun unboundCp(): Any? {
        return try {
            getApi().unboundCp()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }


    /**
     * Returns the root entity unchanged, or null when a successful response has no data.
     */
    suspend fun userCpLevelMp(): UserCpLevelMpRootEntity? {
        return try {
            getApi().getUserCpLevelMp()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * type is forwarded unchecked; a null result means success with no data, not failure.
     */
    suspend fun userCpList(type: Int): List<UserCpListEntity>? {
        return try {
            getApi().getUserCpList(type)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

    /**
     * A missing relation shows up as null only when the server reports success; otherwise a
     * ServerException is thrown.
     */
    suspend fun userCpRelation(cpId: Long): CpRelation? {
        return try {
            getApi().getCpRelation(cpId)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) {
                throw ServerException("网络异常,请检查你的网络再试", -1)
            }
            throw e
        }.let {
            if (it.isSuccess) {
                return it.data
            } else {
                throw ServerException(it.message, it.code)
            }
        }
    }

}
