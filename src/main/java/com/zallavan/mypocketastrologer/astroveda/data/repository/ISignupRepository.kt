/*
 * Declares an empty repository interface with no members to implement.
 */
package com.zallavan.mypocketastrologer.astroveda.data.repository

interface ISignupRepository
